package app.polynomial;

import app.coding.GaloisField;

/** A polynomial over a GaloisField, coefficients from the highest degree down */
public final class Polynomial {
    public final GaloisField field;
    public final int[] coefficients;

    /**
     * Leading zeros are stripped, so coefficients[0] is nonzero unless the polynomial is zero, and
     * zero is {0}. Example: {0,0,3,1} becomes {3,1}, of degree 1.
     */
    public Polynomial(GaloisField field, int[] coefficients) {
        // An empty array has no degree, so it is rejected.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        if (first == 0) {
            // The array is kept as given, not copied, so later writes to it show here.
            this.coefficients = coefficients;
        } else {
            this.coefficients = new int[coefficients.length - first];
            System.arraycopy(coefficients, first, this.coefficients, 0, this.coefficients.length);
        }
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        // This holds only because stripping leaves zero as the single-element array {0}.
        return coefficients[0] == 0;
    }

    /** The coefficient of x^degree */
    public int getCoefficient(int degree) {
        // The index counts from the end: for {3,1}, getCoefficient(0) is 1 and getCoefficient(1)
        // is 3.
        return coefficients[coefficients.length - 1 - degree];
    }

    public int evaluateAt(int a) {
        if (a == 0) {
            // p(0) is the constant term.
            return getCoefficient(0);
        }
        int result = 0;
        // At 1 every power is 1, so the value is the XOR of all coefficients, since XOR is this
        // field's addition.
        if (a == 1) {
            for (int coefficient : coefficients) {
                result ^= coefficient;
            }
            return result;
        }
        // Horner's rule: for {3,1} at a, the result is 3·a XOR 1.
        for (int coefficient : coefficients) {
            result = field.multiply(a, result) ^ coefficient;
        }
        return result;
    }

    public Polynomial addOrSubtract(Polynomial other) {
        // Fields are compared by identity, so equal but distinct field objects are rejected.
        if (field != other.field) {
            throw new IllegalArgumentException();
        }
        // Zero is the identity; adding and subtracting are both XOR.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] longer = coefficients;
        int[] shorter = other.coefficients;
        if (shorter.length > longer.length) {
            longer = other.coefficients;
            shorter = coefficients;
        }
        int[] sum = new int[longer.length];
        // The shorter array lines up at the low-degree end, and the top offset terms of the longer
        // one copy unchanged.
        int offset = longer.length - shorter.length;
        System.arraycopy(longer, 0, sum, 0, offset);
        for (int i = offset; i < longer.length; i++) {
            sum[i] = shorter[i - offset] ^ longer[i];
        }
        // Equal top terms cancel to zero, and the constructor strips those zeros.
        return new Polynomial(field, sum);
    }

    public Polynomial multiplyByScalar(int scalar) {
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            // Returns this instance, not a copy.
            return this;
        }
        int[] product = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new Polynomial(field, product);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        // Highest degree first, zero terms skipped: {3,0,1} prints "3x^2 + 1".
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (text.length() > 0) {
                    text.append(" + ");
                }
                text.append(coefficient);
                if (degree > 0) {
                    text.append("x^").append(degree);
                }
            }
        }
        return text.length() == 0 ? "0" : text.toString();
    }
}
