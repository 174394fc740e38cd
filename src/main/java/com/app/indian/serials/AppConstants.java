/*
 * Holds two mutable static strings shared app-wide, both starting empty.
 */
package com.app.indian.serials;

public class AppConstants {

    public  static  String NEXT="";
    public  static  String PREVIOUS="";

}
