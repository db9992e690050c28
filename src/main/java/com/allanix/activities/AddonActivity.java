package com.allanix.activities;

/**
 * The entry screen for an add-on: its main button installs the behaviour pack.
 */
public class AddonActivity extends MainActivity {

    @Override
    protected void installMain() {
        install(map.getUrl_bp(), "behavior_packs");
    }
}
