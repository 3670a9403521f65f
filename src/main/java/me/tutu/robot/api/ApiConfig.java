/*
 * Holds the base address used for API requests as a mutable static string.
 */
package me.tutu.robot.api;

public class ApiConfig {

    public static String baseUrl = "https://api.service.example/";
}
