/*
 * Holds one entry of the JSON list in plain fields, set and read through getters and setters.
 * MainActivity shows the name, description and slides, and adds one button per resource pack. Its
 * main button installs url_map for a map or url_bp for an add-on. In the tests, type "map" opens
 * MainActivity and "addon" opens AddonActivity.
 */
package com.allanix.common;

import java.util.ArrayList;

/**
 * One entry of maps.json: a map or an add-on with its art, its files and its lock state.
 */
public class Map {

    private String name;
    private String img;
    /**
     * Drawable names; MainActivity adds one ImageView per name. A null list would throw in its
     * for-each loop.
     */
    private ArrayList<String> slide_images;
    /**
     * MainActivity adds one install button per pack, which unzips into resource_packs.
     */
    private ArrayList<ResourceModel> urlRps;
    /**
     * Asset name under maps/, unzipped into behavior_packs by AddonActivity.
     */
    private String url_bp;
    /**
     * Asset name under maps/, unzipped into minecraftWorlds.
     */
    private String url_map;
    /**
     * Chooses the screen that opens an entry.
     */
    private String type;
    private String description;
    private boolean premium;
    private boolean locked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ArrayList<String> getSlide_images() {
        return slide_images;
    }

    public void setSlide_images(ArrayList<String> slide_images) {
        this.slide_images = slide_images;
    }

    public ArrayList<ResourceModel> getUrlRps() {
        return urlRps;
    }

    public void setUrlRps(ArrayList<ResourceModel> urlRps) {
        this.urlRps = urlRps;
    }

    public String getUrl_bp() {
        return url_bp;
    }

    public void setUrl_bp(String url_bp) {
        this.url_bp = url_bp;
    }

    public String getUrl_map() {
        return url_map;
    }

    public void setUrl_map(String url_map) {
        this.url_map = url_map;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
