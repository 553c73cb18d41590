/*
 * Wraps a set of tips with a count read from tips_count; the count is stored separately and never
 * derived from or checked against the list size.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TipList {
    /**
     * Initialisers give a fresh instance a count of 0 and an empty list, so getters return
     * non-null until null is stored.
     */
    @Expose
    @SerializedName(value = "tips_count")
    private Integer tipsCount = 0;

    @Expose
    @SerializedName(value = "tips")
    private List<Tip> tips = new ArrayList<>();

    public Integer getTipsCount() {
        return tipsCount;
    }

    public void setTipsCount(Integer tipsCount) {
        this.tipsCount = tipsCount;
    }

    /**
     * Parses text in base 10, so "15" sets 15; non-numeric text throws and leaves the count
     * unchanged.
     */
    public void setTips_count(String tips_count) {
        this.tipsCount = Integer.parseInt(tips_count, 10);
    }

    public List<Tip> getTips() {
        return tips;
    }

    public void setTips(List<Tip> tips) {
        this.tips = tips;
    }

    @Override
    public String toString() {
        return "TipList{" +
                "tipsCount=" + tipsCount +
                ", tips=" + tips +
                '}';
    }
}
