/*
 * Maps a build stage to the base address of the Lifeshare API. The stage is fixed at construction,
 * either given directly or matched from a build-type name, and can be replaced later through
 * setDtap or the public field. apiURL reads it on each call, but first asks Backend.server(), and
 * any non-null value from that call overrides every stage.
 */
package com.fendavia.lifeshare;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.networking.Backend;

import java.net.MalformedURLException;
import java.net.URL;

public class Environment {
    public enum DTAP {
        development,
        test,
        acceptance,
        production
    }

    /**
     * apiURL reads this on every call, so changing it alters the address of services built
     * afterwards.
     */
    public DTAP dtap;


    /**
     * Creates an environment for the given DTAP stage
     * @param dtap
     */
    public Environment(@NonNull DTAP dtap) {
        this.dtap = dtap;
    }

    /**
     * Sets up the environment based on the build type name;
     * unknown or missing names fall back to production
     * @param buildType
     */
    public Environment(@Nullable String buildType) {
        // Matching is exact and case-sensitive: null becomes "production", and names such as
        // "Production" or "staging" fall to the default branch, which is also production.
        switch(buildType == null ? "production" : buildType) {
            case "acceptance":
                this.dtap = DTAP.acceptance;
                break;
            case "development":
                this.dtap = DTAP.development;
                break;
            case "test":
                this.dtap = DTAP.test;
                break;
            case "production":
                this.dtap = DTAP.production;
                break;
            default:
                this.dtap = DTAP.production;
                break;
        }
    }

    public URL apiURL() {
        try {
            // The app's server setting takes the place of every stage's address.
            String server = Backend.server();
            if (server != null) {
                return new URL(server + "/lifeshare/");
            }
            // A null dtap makes this switch throw NullPointerException before any case is tried.
            switch (this.dtap) {
                case development:
                    return new URL("https://dev.api.example/");
                case test:
                    return new URL("https://test.api.example/");
                case acceptance:
                    return new URL("https://staging.api.example/");
                case production:
                    return new URL("https://api.example/");
            }
            throw new IllegalStateException("DTAP environment is not configured. Call Environment.setup(buildType) first.");
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    public DTAP getDtap() {
        return dtap;
    }

    public void setDtap(DTAP dtap) {
        this.dtap = dtap;
    }
}
