package me.tutu.robot.bean;

/**
 * One picture of the home page's banner.
 */
public class FHomeBanner {
    private String image;

    public String getImage() {
        return image;
    }
}
