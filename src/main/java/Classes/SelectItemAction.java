package Classes;

import unnamed.ActionListener;

final class SelectItemAction implements ActionListener {

    private final AppController menu;

    SelectItemAction(AppController menu) {
        this.menu = menu;
    }

    public final void actionPerformed(ImageSaver source) {
        int index = 0;
        while (index < this.menu.thumbButtons.length) {
            // Every button whose getState() is 0 loads its image. If several match, the last one's
            // index remains.
            if (this.menu.thumbButtons[index].getState() == 0) {
                // This index picks /res/img<index>.png in loadImages.
                this.menu.midlet.canvas.imageIndex = index;
                System.out.println("22222222kjhhd       " + index);
                this.menu.midlet.canvas.loadImages();
                MakeUpMidlet.display.setCurrent(this.menu.midlet.canvas);
            }
            index++;
        }
    }
}
