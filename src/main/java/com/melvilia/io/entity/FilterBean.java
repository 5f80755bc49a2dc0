package com.melvilia.io.entity;

/**
 * One entry of the assets file filters/plsfilters.json. category names the filter for the
 * renderer and the icon filters/&lt;category&gt;.png; dir names the folder filters/&lt;dir&gt;/.
 */
public class FilterBean {

    private String name;
    private String dir;
    private String category;

    /**
     * Not in the JSON. The filter lists set it on the entry that is picked.
     */
    public boolean isSelect;

    public String getName() {
        return name;
    }

    public String getDir() {
        return dir;
    }

    public String getCategory() {
        return category;
    }
}
