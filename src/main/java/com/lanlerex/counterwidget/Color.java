/*
 * Maps each widget background color to its drawable resource id; the constant's name is what gets
 * stored in preferences and later read back with valueOf.
 */
package com.lanlerex.counterwidget;

public enum Color {

    GRAY(R.drawable.widget_background_gray),
    BLUE(R.drawable.widget_background_blue),
    ORANGE(R.drawable.widget_background_orange),
    YELLOW(R.drawable.widget_background_yellow),
    GREEN(R.drawable.widget_background_green),
    WHITE(R.drawable.widget_background_white),
    PURPLE(R.drawable.widget_background_purple),
    RED(R.drawable.widget_background_red);

    private int backgroundId;

    private Color(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    /**
     * Passed to setBackgroundResource on the widget's root layout in MyWidgetProvider.initWidget.
     */
    public int getBackgroundId() {
        return backgroundId;
    }
}
