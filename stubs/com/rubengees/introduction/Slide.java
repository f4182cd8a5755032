// Stand-in for the Introduction library (com.rubengees.introduction): one intro
// slide (title, description, background colour resource, image resource).
// Serializable so a list of slides can travel in an Intent.
package com.rubengees.introduction;

import java.io.Serializable;

public class Slide implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    private int colorResource;
    private int imageResource;

    public Slide() {
    }

    public Slide withTitle(String title) {
        this.title = title;
        return this;
    }

    public Slide withDescription(String description) {
        this.description = description;
        return this;
    }

    public Slide withColorResource(int colorRes) {
        this.colorResource = colorRes;
        return this;
    }

    public Slide withImage(int drawableRes) {
        this.imageResource = drawableRes;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getColorResource() {
        return colorResource;
    }

    public int getImageResource() {
        return imageResource;
    }
}
