// Stand-in for JEI's IDrawable: something of a size that JEI draws (nothing is drawn here).
package mezz.jei.api.gui.drawable;

public interface IDrawable {
    int getWidth();

    int getHeight();
}
