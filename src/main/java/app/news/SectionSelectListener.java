package app.news;

/**
 * The screen that the sections list reports a chosen section to (HomeActivity).
 */
public interface SectionSelectListener {
}
