/*
 * Runs AppLoader.loadData for one loader on its own thread and drops any exception it throws.
 */
package unnamed;

final class DataLoadThread extends Thread {

    private final AppLoader agent;

    DataLoadThread(AppLoader agent) {
        this.agent = agent;
    }

    public final void run() {
        try {
            AppLoader.loadData(agent);
        } catch (Exception exception) {
            return;
        }
    }
}
