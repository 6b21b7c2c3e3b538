package com.dorrazo.bamboo.bizlogic.bean;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The quote readers fill the four shorts of a sub-frame head by their own names, in wire order;
 * MarketPacketEncoder writes them back as a(), c(), d(), b(). Each reader's names must land on
 * the same four positions.
 */
public class SubFrameHeadTest {
    private static int[] wireOrder(SubFrameHead head) {
        return new int[]{head.a(), head.c(), head.d(), head.b()};
    }

    @Test
    public void readerNamesFillTheWirePositionsTheEncoderWrites() {
        SubFrameHead quoteSocket = new SubFrameHead();
        quoteSocket.setSerial(7);
        quoteSocket.setSubType(36);
        quoteSocket.setTotal(3);
        quoteSocket.setIndex(1);

        SubFrameHead dispatcher = new SubFrameHead();
        dispatcher.setContractFlag(7);
        dispatcher.setDataType(36);
        dispatcher.setPartCount(3);
        dispatcher.setReserved(1);

        SubFrameHead clientSocket = new SubFrameHead();
        clientSocket.setPackageCount(7);
        clientSocket.setPackageIndex(36);
        clientSocket.setUpdateFlag(3);
        clientSocket.setLineFlag(1);

        int[] expected = {7, 36, 3, 1};
        assertArrayEquals(expected, wireOrder(quoteSocket));
        assertArrayEquals(expected, wireOrder(dispatcher));
        assertArrayEquals(expected, wireOrder(clientSocket));
        assertArrayEquals(expected, wireOrder(new SubFrameHead(7, 36, 3, 1)));
    }
}
