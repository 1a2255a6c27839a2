// Stands in for the Material icon library's MaterialIconView, which is not served here: a plain
// placeholder that shows one solid square, grey until setColor recolours it.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MaterialIconView extends View {
    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    /**
     * Paints the background; the library tints its icon.
     */
    public void setColor(int color) {
        setBackgroundColor(color);
    }
}
