package com.weltetia.common.unification.customtheme;

/**
 * Column names of the custom theme image table.
 */
public class CustomThemeConstance {
    public static final String IMAGE_ID = "image_id";
    public static final String IMAGE_URL = "image_url";
    public static final String LOCAL_PATH = "local_path";
    public static final String COLOR_TYPE = "color_type";
}
