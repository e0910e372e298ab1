package app.holder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.coding.DecodeException;
import app.coding.GaloisField;

@RunWith(RobolectricTestRunner.class)
public class ReedSolomonTest {
    /**
     * Ten correction codewords allow up to five symbol errors to be corrected.
     */
    private static final int EC = 10;
    /** The field of QR codes: x^8 + x^4 + x^3 + x^2 + 1 */
    private static final GaloisField QR_FIELD = new GaloisField(0x011D, 256, 0);

    /** 20 data codewords and EC correction codewords, made with zxing's encoder for QR codes */
    private static int[] codewords() {
        int[] words = new int[20 + EC];
        for (int i = 0; i < 20; i++) {
            // Data bytes are i*37+11 kept to 8 bits, e.g. i=7 gives 270 & 0xFF = 14.
            words[i] = (i * 37 + 11) & 0xFF;
        }
        new ReedSolomonEncoder(GenericGF.QR_CODE_FIELD_256).encode(words, EC);
        return words;
    }

    @Test
    public void correctsUpToHalfTheCorrectionCodewords() throws DecodeException {
        int[] sent = codewords();
        int[] received = sent.clone();
        for (int i = 0; i < EC / 2; i++) {
            // Five errors at positions 0, 6, 12, 18 and 24, each XORed with a different nonzero
            // value.
            received[i * 6] ^= 0x5A + i;
        }
        new ActionQueue(0, QR_FIELD).decodeReedSolomon(received, EC);
        assertArrayEquals(sent, received);

        // An all-zero block is a valid codeword; one damaged byte near the front must be corrected
        // back to zeros.
        int[] leadingZero = new int[sent.length];
        leadingZero[3] = 0x40;
        new ActionQueue(0, QR_FIELD).decodeReedSolomon(leadingZero, EC);
        assertArrayEquals(new int[sent.length], leadingZero);
    }

    @Test
    public void tooManyErrorsThrow() {
        int[] received = codewords();
        for (int i = 0; i < EC; i++) {
            // Ten errors at positions 0, 3, …, 27 are twice as many as can be corrected.
            received[i * 3] ^= 0xFF;
        }
        assertThrows(DecodeException.class,
                () -> new ActionQueue(0, QR_FIELD).decodeReedSolomon(received, EC));
    }
}
