/*
 * Groups attribute IDs into one int array per custom view and gives each attribute's position in
 * its array as an int constant. Each array holds ascending IDs: gasolineMeter starts at
 * 2130771968, cellMeter at 2130771972 and LockPatternView at 2130771977.
 */
package com.fenvevia.aeri.caranywhere;

public final class R$styleable {
    public static final int[] LockPatternView = {2130771977};
    public static final int LockPatternView_aspect = 0;
    public static final int[] cellMeter = {2130771972, 2130771973, 2130771974, 2130771975, 2130771976};
    /**
     * Index 4 selects the fifth and last cellMeter entry, 2130771976.
     */
    public static final int cellMeter_battery_alarmValue = 4;
    public static final int cellMeter_battery_marginBottom = 2;
    public static final int cellMeter_battery_marginTop = 1;
    public static final int cellMeter_cell_demoMode = 3;
    public static final int cellMeter_ratioIndicator = 0;
    public static final int[] gasolineMeter = {2130771968, 2130771969, 2130771970, 2130771971};
    public static final int gasolineMeter_gasoline_demoMode = 3;
    public static final int gasolineMeter_maxMiles = 1;
    public static final int gasolineMeter_minMiles = 2;
    public static final int gasolineMeter_remainFuel = 0;
}
