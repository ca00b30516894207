package com.weltetia.common.unification.customtheme.entity;

/**
 * One cached theme image: its key, where it is served, where it is stored, its colour type.
 */
public class ImageInfoEntity {
    public String imageId;
    public String url;
    public String localPath;
    public String colorType;
}
