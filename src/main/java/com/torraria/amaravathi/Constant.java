/*
 * The API strings are built from AdminPageURL when the class is initialized, so reassigning
 * AdminPageURL afterward leaves them unchanged.
 */
package com.torraria.amaravathi;

public class Constant {
    // the shop's admin panel; stubs/admin_panel.py stands in for it on this machine
    public static String AdminPageURL = "http://localhost:8090/";
    /**
     * Callers append it to each request as the accesskey query parameter.
     */
    public static String AccessKey = "12345";
    public static String CategoryAPI = AdminPageURL + "api/get-category-data.php";
    public static String SCategoryAPI = AdminPageURL + "api/get-subcategory-data.php";
    public static String MenuAPI = AdminPageURL + "api/get-menu-data.php";
    public static String TaxCurrencyAPI = AdminPageURL + "api/get-tax-and-currency.php";
    public static String SendOrderAPI = AdminPageURL + "api/add-order.php";
}
