/*
 * Mutable record of public layout values with no logic; boxed fields such as marginStart or ratio
 * stay null until assigned, while primitives start at zero or false.
 */
package app.leanback.adapter;

public class ItemState {
    public Integer marginEnd;
    public int startIndex;
    public boolean visible;
    public boolean enabled;
    public int endIndex;
    public int count;
    public Integer marginStart;
    public Float ratio;
    public Integer paddingStart;
    public Integer paddingEnd;
    public Integer topOffset;
    public Integer bottomOffset;
    public Integer extraValue;
    public Integer initialValue;
}
