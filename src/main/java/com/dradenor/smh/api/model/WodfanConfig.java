/*
 * Configuration response that groups three nested settings objects: config (ConfigAdapte), app
 * (ConfigUpgrade) and splash (ConfigSplash). The no-arg constructor leaves all three null, the
 * one-argument constructor fills only config, and the setters can replace any of them. Every
 * nested type is static and Serializable, so serializing a WodfanConfig also writes them without
 * an outer reference.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WodfanConfig extends WodfanResponseData {

    private static final long serialVersionUID = 1533581544033795890L;

    /**
     * The version string, set through the constructor, and the settings the server sends with it:
     * the categories a post can be filed under, the url prefixes that web pages open without
     * rewriting, and the script run on each web page to hide its ads.
     */
    public static class ConfigAdapte implements Serializable {
        private String version;
        private ArrayList<ConfigCategory> subjectCategories;
        private ArrayList<String> ignoreCpsPrefix;
        private String webAdBlocker;

        public String getVersion() {
            return version;
        }

        public ArrayList<ConfigCategory> getSubjectCategories() {
            return subjectCategories;
        }

        public ArrayList<String> getIgnoreCpsPrefix() {
            return ignoreCpsPrefix;
        }

        public String getWebAdBlocker() {
            return webAdBlocker;
        }

        /**
         * Only the version is set here. The category list, the prefix list and the script stay
         * null until something else fills them.
         */
        public ConfigAdapte(String version) {
            this.version = version;
        }
    }

    /**
     * Name and picture string for one category. It has no setters, so the values cannot change
     * once it is built.
     */
    public static class ConfigCategory implements Serializable {
        private String name;
        private String pic;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public ConfigCategory(String name, String pic) {
            this.name = name;
            this.pic = pic;
        }
    }

    /**
     * Splash settings held as file path, params, URL and version strings. Only filePath has a
     * setter, so it is the one value callers can change after the object exists.
     */
    public static class ConfigSplash implements Serializable {
        private String filePath;
        private String params;
        private String url;
        private String version;

        public String getFilePath() {
            return filePath;
        }

        public String getParams() {
            return params;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    /**
     * Upgrade details with no constructor or setters. getContent returns versionIntroduce, so that
     * getter's name differs from its field.
     */
    public static class ConfigUpgrade implements Serializable {
        private String url;
        private String version;
        private String uri;
        private String versionName;
        private String versionIntroduce;

        public String getContent() {
            return versionIntroduce;
        }

        public String getUri() {
            return uri;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public String getVersionName() {
            return versionName;
        }

    }

    public WodfanConfig() {
    }

    /**
     * Wraps an existing ConfigAdapte, for example new WodfanConfig(new ConfigAdapte(v)), and
     * leaves app and splash null.
     */
    public WodfanConfig(ConfigAdapte config) {
        this.config = config;
    }

    private ConfigAdapte config;
    private ConfigUpgrade app;
    private ConfigSplash splash;

    public ConfigUpgrade getApp() {
        return app;
    }

    public ConfigAdapte getConfig() {
        return config;
    }

    public ConfigSplash getSplash() {
        return splash;
    }

    public void setApp(ConfigUpgrade app) {
        this.app = app;
    }

    public void setConfig(ConfigAdapte config) {
        this.config = config;
    }

    public void setSplash(ConfigSplash splash) {
        this.splash = splash;
    }
}
