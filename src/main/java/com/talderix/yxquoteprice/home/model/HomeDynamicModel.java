/*
 * Holds one process-wide list of HomeDynamic items in a single eagerly created instance, so every
 * caller of getInstance shares the same list. setHomeDynamic replaces that list, and
 * getHomeDynamic searches it by tag id.
 */
package com.talderix.yxquoteprice.home.model;

import com.talderix.yxquoteprice.home.data.HomeDynamic;

import java.util.ArrayList;
import java.util.List;

public class HomeDynamicModel {

    private  static  HomeDynamicModel instance = new HomeDynamicModel();

    private  List<HomeDynamic> homeDynamic = new ArrayList<>();

    private  HomeDynamicModel(){
    }

    public static HomeDynamicModel getInstance(){
        return instance;
    }

    /**
     * Scans the list in order and returns the first item whose tag id matches; returns null when
     * the list is empty or nothing matches, so callers must check for null.
     */
    public HomeDynamic getHomeDynamic(int tagId){
        HomeDynamic homeDynamic = null;
        if (this.homeDynamic.size()!=0){
            for (HomeDynamic temp : this.homeDynamic){
                if (temp.getTagId()==tagId){
                    homeDynamic=temp;
                    break;
                }
            }
        }
        return homeDynamic;
    }

    public List<HomeDynamic> getHomeDynamicList() {
        return homeDynamic;
    }

    public boolean isExist(){
        return this.homeDynamic.size()!=0;
    }


    /**
     * Stores the caller's list reference itself, so later changes the caller makes to it show
     * here; a null argument leaves the current list in place.
     */
    public void setHomeDynamic(List<HomeDynamic> homeDynamic) {
        if (homeDynamic!=null){

            this.homeDynamic = homeDynamic;
        }
    }
}
