/*
 * Abstract subclass of BaseScreen that adds no members of its own.
 */
package app.core.base;

public abstract class AbstractAppScreen extends BaseScreen {
}
