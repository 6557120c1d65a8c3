package com.fendavia.lifeshare.authentication.services;

/**
 * Retrofit service for the Lifeshare login endpoints.
 */
public interface AuthenticationService {
}
