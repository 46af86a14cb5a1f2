package com.example.ksbk.mybaseproject.Util.sectioned;

/**
 * The position of an item in the sectioned adapter
 */
public class SectionPosition {
    /**
     * position is -1 for a header; for a footer it equals the section's item count.
     */
    int section;     // section number
    int position;    // position within the section
    /**
     * There is no getter, so classes in this package read the field directly.
     */
    boolean footer;

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setFooter(boolean footer) {
        this.footer = footer;
    }
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
