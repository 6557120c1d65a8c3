package com.fendavia.lifeshare.core.services;

/**
 * Marker for the Retrofit services that LifeshareSDK.service builds.
 */
public interface LifeshareService {
}
