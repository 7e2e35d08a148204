/*
 * Runs AppLoader.loadUserAgent on its own thread, and prints any exception it throws to standard
 * output instead of propagating it.
 */
package unnamed;

final class UserAgentThread extends Thread {

    private final AppLoader agent;

    UserAgentThread(AppLoader agent) {
        this.agent = agent;
    }

    public final void run() {
        try {
            AppLoader.loadUserAgent(agent);
        } catch (Exception exception) {
            System.out.println("Exeption in get User Agent");
            System.out.println(exception.toString());
        }
    }
}
