package delegate;

/**
 * The start page template, loaded from "application package.StartAct".
 */
public abstract class StartDelegate extends ActivityDelegate {
}
