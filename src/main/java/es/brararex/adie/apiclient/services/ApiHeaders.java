/*
 * Asks every request made through this interceptor for a JSON response by setting its Accept
 * header.
 */
package es.brararex.adie.apiclient.services;

import retrofit.RequestInterceptor;

/**
 * Adds the API request headers to every call made through AdieRetrofitSpiceService.
 */
public class ApiHeaders implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("Accept", "application/json");
    }
}
