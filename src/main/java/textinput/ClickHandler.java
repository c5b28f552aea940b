/*
 * One method only, so a caller can pass a lambda.
 */
package textinput;

/**
 * Handed to SendEmailClickListener by its caller for its non-zero variants.
 */
public interface ClickHandler {
    void handleClick();
}
