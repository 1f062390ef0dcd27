package access;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the door lists on the staff access cards: the default add, remove and move
 * animations.
 */
public class CardItemAnimator extends DefaultItemAnimator {
}
