package com.evnovo.resources;

/**
 * Centralized location for asset directory paths used by the application.
 */
public class AssetPaths {
    // ========== Main Asset Root ==========
    
    /** Root directory for all assets */
    public static final String assetRoot = "assets/";
    
    // ========== Data Directories ==========
    
    /** Directory containing data files */
    public static final String dataDir = "assets/data/";
    
    // ========== Icon Directories ==========
    
    /** Directory containing icon files */
    public static final String iconDir = "assets/icons/";
    
    /** Directory containing GUI icon files */
    public static final String guiIconDir = "assets/icons/gui/";
    
    // ========== Card Directories ==========
    
    /** Directory containing card image files */
    public static final String cardDir = "assets/cards/";
    
    // ========== Flag Directories ==========
    
    /** Directory containing flag image files */
    public static final String flagDir = "assets/flags/";
    
    // ========== Sound Directories ==========
    
    /** Directory containing sound files */
    public static final String soundDir = "assets/sound/";
    
    // ========== Smile Directories ==========
    
    /** Directory containing smile icon files */
    public static final String smileIconDir = "assets/icons/smiles/";
}
