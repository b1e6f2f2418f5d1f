package Classes;

import unnamed.ad;

final class MoreAction implements ad {

    MoreAction(AppController menu) {
    }

    /**
     * Only logs. The controller passed in is not kept.
     */
    public final void a(ImageSaver source) {
        System.out.println("More");
    }
}
