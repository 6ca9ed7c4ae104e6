/*
 * Holds a second lazily built service with its own base URL, made by Network.create so the
 * interceptor and timeouts match Network's.
 */
package com.example.lib_network.base;

/**
 * Retrofit client of the hospital pharmacy back ends; every call passes an absolute @Url.
 * Same token header and "lanct.server" setting as {@link Network}.
 */
public class NetworkForHospital {

    public static final String BASE_URL = "https://pharmacy-api.example/";

    private static DataService dataService;

    public static synchronized DataService getInstance() {
        if (dataService == null) {
            dataService = Network.create(BASE_URL);
        }
        return dataService;
    }
}
