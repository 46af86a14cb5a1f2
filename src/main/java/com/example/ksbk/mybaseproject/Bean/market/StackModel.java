/*
 * Gives cart items a checkbox state shared along a tree. Checking a node pushes the state down to
 * all its children and then asks its father to recompute from its own children, so a parent stays
 * checked exactly when every child is.
 */
package com.example.ksbk.mybaseproject.Bean.market;

import java.io.Serializable;
import java.util.List;

public abstract class StackModel implements Serializable {

    boolean isChecked=false;
    public abstract List<? extends StackModel> getStackChild();

    public abstract StackModel getStackFather();

    public boolean getStackStatus(){
        return isChecked;
    }

    /**
     * Returns true only if every child is checked, and an empty child list counts as true. A node
     * without a child list falls back to its own flag.
     */
    public boolean checkChildStatus(){
        if(getStackChild()!= null){
            for(StackModel child:getStackChild()){
                if(!child.getStackStatus()){
                    return false;
                }
            }

            return true;
        }else {
            return isChecked;
        }
    }

    public void setStackStatus(boolean status){
        setStackStatus(status,0);
    }

    // type 1: set from the father, don't notify it back; type 2: set from a child, don't push down again
    public void setStackStatus(boolean status, int type){
        // The change guard ends the recursion: a node that already holds the status does nothing
        // and notifies no one.
        if(status!=isChecked){
            isChecked=status;

            if(getStackChild()!=null&&type!=2){
                for(StackModel child:getStackChild()){
                    child.setStackStatus(status,1);
                }
            }
            if(getStackFather()!=null&&type!=1){
                getStackFather().updateStatus(isChecked);
            }
        }
    }

    /**
     * Example: a checked father whose child was just unchecked finds checkChildStatus false,
     * unlike its flag, so it unchecks itself with type 2 and leaves the other children alone.
     */
    public void updateStatus(boolean status){
        if(isChecked!=status&&checkChildStatus()!=isChecked){
            setStackStatus(checkChildStatus(),2);
        }
    }
}
