package com.ralveto.remote.bean;

/**
 * The customer-service link (a) and title (b) handed to the user centre's page as JSON.
 */
public class ServiceInfo {
    public String a;
    public String b;
}
