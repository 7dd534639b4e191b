/*
 * Contract for objects that can report the name of the group they belong to.
 */
package com.talderix.yxquoteprice.networkrequest.data;

public interface Groupable{
    String getGroupName();
}
