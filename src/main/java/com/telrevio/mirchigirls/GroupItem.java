/*
 * Holds a group's image and name as public fields with getters; @Keep stops R8 or ProGuard from
 * removing or renaming the class or its members.
 */
package com.telrevio.mirchigirls;

import androidx.annotation.Keep;

@Keep
public class GroupItem {
    @Keep
    public String image, name;

    @Keep
    public GroupItem(String image, String name){
        this.image = image;
        this.name = name;
    }
    @Keep
    public String getImage() {
        return image;
    }
    @Keep
    public String getName() {
        return name;
    }
}
