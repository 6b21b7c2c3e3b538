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
            // Output is closed before input. The fields are nulled only if both closes succeed.
            if (this.connection.output != null) {
                this.connection.output.close();
            }
            if (this.connection.input != null) {
                this.connection.input.close();
            }
            this.connection.output = null;
            this.connection.input = null;
            // If an earlier close throws, this is skipped and the socket field stays set. The
            // field is nulled only after a successful close.
            if (this.connection.socket != null) {
                this.connection.socket.close();
                this.connection.socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
