package app.coding;

import app.polynomial.Polynomial;

/** Arithmetic in GF(size) built from a primitive polynomial */
public final class GaloisField {
    public final int[] expTable;
    public final int[] logTable;
    public final int size;
    public final int generatorBase;
    public final Polynomial zero;
    public final Polynomial one;

    /**
     * size must be a power of two, since reduction masks with size - 1. primitive must generate
     * every nonzero element.
     */
    public GaloisField(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        // expTable[i] is alpha^i: each step doubles, and the primitive reduces it once it passes
        // size.
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Only size - 1 entries are filled, since exp wraps there. logTable[0] stays 0 because
        // zero has no log.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new Polynomial(this, new int[]{0});
        one = new Polynomial(this, new int[]{1});
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Adds the logs mod size - 1. In GF(256), logs 200 and 100 sum to 300, which wraps to 45.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // The inverse is alpha^(size - 1 - log a). For a = 1 that reads expTable[size - 1], which
        // is 1 again.
        return expTable[size - logTable[a] - 1];
    }
}
