/*
 * Plain bean for one large detail image: its URL, width and height, all kept as strings.
 */
package com.dradenor.smh.api.model;

/**
 * 详情大图model
 *
 */
public class ItemDetailImageModel {
    private String ImageUrl;
    /**
     * Width and height are strings, so sizing code must parse them before using them as numbers.
     */
    private String iamge_width;
    private String image_height;

    public String getIamge_width() {
        return iamge_width;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getImage_height() {
        return image_height;
    }

    public void setIamge_width(String iamge_width) {
        this.iamge_width = iamge_width;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setImage_height(String image_height) {
        this.image_height = image_height;
    }
}
