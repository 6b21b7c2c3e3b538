/*
 * Closes a TradingSocket's output stream, input stream and socket in that order. Nested finally
 * blocks ensure each later close is still attempted if an earlier one throws. An IOException is
 * printed rather than rethrown.
 */
package app.trade.login;

import java.io.IOException;

class CloseConnectionTask implements Runnable {
    final TradingSocket connection;

    CloseConnectionTask(TradingSocket socket) {
        this.connection = socket;
    }

    @Override
    public void run() {
        try {
            try {
                if (this.connection.output != null) {
                    this.connection.output.close();
                }
            } finally {
                try {
                    if (this.connection.input != null) {
                        this.connection.input.close();
                    }
                } finally {
                    // The socket is closed even if an earlier close throws. The
                    // field is nulled only after a successful close.
                    if (this.connection.socket != null) {
                        this.connection.socket.close();
                        this.connection.socket = null;
                    }
                }
            }
            // Reached only when all three closes succeed; if any close throws, the stream fields
            // stay set.
            this.connection.output = null;
            this.connection.input = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
