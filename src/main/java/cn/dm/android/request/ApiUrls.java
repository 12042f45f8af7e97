/*
 * Builds every endpoint URL by appending a fixed path to a base address taken from the
 * "offers.server" system property, or from a built-in default when that property is not set.
 */
package cn.dm.android.request;

public final class ApiUrls {
    // the ad server: the Java system property "offers.server" where it is set
    private static String baseUrl = System.getProperty("offers.server", "http://offers.example/a");

    /**
     * These values are computed once, when the class is initialized, so later changes to the
     * system property have no effect on them.
     */
    public static String configUrl = baseUrl + "/aow/config";
    public static String indexUrl = baseUrl + "";
    public static String reopenUrl = baseUrl + "/aow/reopen";
    public static String defaultUrl = baseUrl + "";
    public static String finishedUrl = baseUrl + "/aow/finished";
    public static String pointsUrl = baseUrl + "/aow/points";
    public static String consumeUrl = baseUrl + "/aow/consume";
    public static String placeholderUrl = "";
    public static String rootUrl = baseUrl + "";

}
