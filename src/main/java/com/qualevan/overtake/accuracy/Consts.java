package com.qualevan.overtake.accuracy;

public class Consts {
    public static final String
                                APPLICATION_ID = "YOUR_APPLICATION_ID",
                                SERVER_URL = "http://api.backendless.com",
                                API_KEY = "YOUR_API_KEY";
}
