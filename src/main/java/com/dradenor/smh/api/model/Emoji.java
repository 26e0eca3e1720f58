/*
 * Holds emoji in six named lists of code/path pairs, plus a separate flat String-to-String map.
 * The constructor fills every field with an empty collection, so each getter returns an empty
 * container rather than null until a setter replaces it. The getters hand out the live
 * collections, so callers add entries by changing what they get back.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;
import java.util.HashMap;

public class Emoji {
    private HashMap<String, String> all;
    private ArrayList<EmojiCell> bell;
    private ArrayList<EmojiCell> car;
    private ArrayList<EmojiCell> character;
    private ArrayList<EmojiCell> clock;
    private ArrayList<EmojiCell> flower;
    private ArrayList<EmojiCell> smile;

    /**
     * Static nested class, so a cell can be built without an Emoji instance. Each cell pairs an
     * emoji code with a path string.
     */
    public static class EmojiCell {
        private String code;
        private String path;

        public EmojiCell(String code, String path) {
            this.code = code;
            this.path = path;
        }

        public String getCode() {
            return code;
        }

        public String getPath() {
            return path;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Because every collection starts empty, code can call getBell().add(...) on a new Emoji
     * without a null check.
     */
    public Emoji() {
        all = new HashMap<String, String>();
        bell = new ArrayList<EmojiCell>();
        car = new ArrayList<EmojiCell>();
        character = new ArrayList<EmojiCell>();
        clock = new ArrayList<EmojiCell>();
        flower = new ArrayList<EmojiCell>();
        smile = new ArrayList<EmojiCell>();
    }

    public HashMap<String, String> getAll() {
        return all;
    }

    public ArrayList<EmojiCell> getBell() {
        return bell;
    }

    public ArrayList<EmojiCell> getCar() {
        return car;
    }

    public ArrayList<EmojiCell> getCharacter() {
        return character;
    }

    public ArrayList<EmojiCell> getClock() {
        return clock;
    }

    public ArrayList<EmojiCell> getFlower() {
        return flower;
    }

    public ArrayList<EmojiCell> getSmile() {
        return smile;
    }

    /**
     * Replaces the whole map, and passing null brings back the null case that the constructor
     * avoids.
     */
    public void setAll(HashMap<String, String> all) {
        this.all = all;
    }

    public void setBell(ArrayList<EmojiCell> bell) {
        this.bell = bell;
    }

    public void setCar(ArrayList<EmojiCell> car) {
        this.car = car;
    }

    public void setCharacter(ArrayList<EmojiCell> character) {
        this.character = character;
    }

    public void setClock(ArrayList<EmojiCell> clock) {
        this.clock = clock;
    }

    public void setFlower(ArrayList<EmojiCell> flower) {
        this.flower = flower;
    }

    public void setSmile(ArrayList<EmojiCell> smile) {
        this.smile = smile;
    }
}
