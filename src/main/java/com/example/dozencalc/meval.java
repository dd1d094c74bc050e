/*
 * Evaluates an arithmetic expression whose number literals are written in dozenal (digits 0-9, a,
 * b) and returns the value as a decimal double, using recursive descent over the grammar below.
 * One anonymous object holds the cursor that all the parse methods share, and parse() primes it
 * before descending. Literals are converted through baseconv.decimalize, and function arguments
 * follow MainActivity.currau for angle units.
 */
package com.example.dozencalc;

public class meval {
    public static double eval(final String str) {
        return new Object() {
            // pos indexes the current character and ch holds it, or -1 once pos passes the end of
            // the string.
            int pos = -1, ch;

            void nextChar() {
                ch = (++pos < str.length()) ? str.charAt(pos) : -1;
            }

            // Spaces are skipped first, and ch moves on only when it matches, so a failed check
            // leaves the cursor where a later branch can test it.
            boolean eat(int charToEat) {
                while (ch == ' ') nextChar();
                if (ch == charToEat) {
                    nextChar();
                    return true;
                }
                return false;
            }

            double parse() {
                // Loads the first character so that ch is valid before any parse method reads it.
                nextChar();
                double x = parseExpression();
                // Any unconsumed text means the grammar stopped early, such as at a stray ')'.
                if (pos < str.length()) throw new RuntimeException("Unexpected: " + (char) ch);
                return x;
            }

            // Grammar:
            // expression = term | expression `+` term | expression `-` term
            // term = factor | term `*` factor | term `/` factor
            // factor = `+` factor | `-` factor | `(` expression `)`
            //        | number | functionName factor | factor `^` factor

            double parseExpression() {
                // The loop makes + and - left-associative: "a-2-1" gives (10-2)-1 = 7.
                double x = parseTerm();
                for (; ; ) {
                    if (eat('+')) x += parseTerm(); // addition
                    else if (eat('-')) x -= parseTerm(); // subtraction
                    else return x;
                }
            }

            double parseTerm() {
                double x = parseFactor();
                for (; ; ) {
                    if (eat('*')) x *= parseFactor(); // multiplication
                    else if (eat('/')) x /= parseFactor(); // division
                    else return x;
                }
            }

            // Unary signs are taken before the primary, so "-2^2" parses 2^2 first and returns -4.
            double parseFactor() {
                if (eat('+')) return parseFactor(); // unary plus
                if (eat('-')) return -parseFactor(); // unary minus

                double x;
                int startPos = this.pos;
                if (eat('(')) { // parentheses
                    x = parseExpression();
                    eat(')');
                } else if ((ch >= '0' && ch <= '9') || ch == '.' || ch == 'a' || ch == 'b') { // dozenal numbers
                    while ((ch >= '0' && ch <= '9') || ch == '.' || ch == 'a' || ch == 'b') nextChar();
                    // The scanned run is decoded as dozenal: "1a" gives 1*12 + 10 = 22.
                    x = baseconv.decimalize(str.substring(startPos, this.pos));
                } else if (ch >= 'c' && ch <= 'z') { // functions (names avoid the digit letters a and b)
                    while (ch >= 'c' && ch <= 'z') nextChar();
                    String func = str.substring(startPos, this.pos);
                    // The argument is one factor, so "sin3+1" applies sin to 3 alone and then adds
                    // 1.
                    double qq = parseFactor();
                    double rad = qq;
                    // Only the "deg" setting converts the argument to radians; sqrt and the
                    // logarithms read qq unchanged.
                    if (MainActivity.currau.equals("deg")) rad = Math.toRadians(qq);
                    System.out.println(  "HERE: "+  " "+func + "  "+ str + "  |" + qq + "|");

                    if (func.equals("sqrt")) x = Math.sqrt(qq);
                    else if (func.equals("sin")) x = Math.sin(rad);
                    else if (func.equals("cos")) x = Math.cos(rad);
                    else if (func.equals("tzn")) x = Math.tan(rad);
                    else if (func.equals("zsin")) {
                        // rad differs from qq when degree mode converted it, and then the result
                        // is turned back into degrees.
                        if( rad != qq){
                            x = Math.toDegrees(Math.asin(qq));
                        }else{
                            x = Math.asin(qq);
                        }
                    }
                    else if (func.equals("zcos")) {
                        if( rad != qq){
                            x = Math.toDegrees(Math.acos(qq));
                        }else{
                            x = Math.acos(qq);
                        }
                    }
                    else if (func.equals("ztzn")){
                        if( rad != qq){
                            x = Math.toDegrees(Math.atan(qq));
                        }else{
                            x = Math.atan(qq);
                        }
                    }
                    else if (func.equals("recip"))  x =  1/qq ;
                    else if (func.equals("ln"))  x = Math.log(qq);
                    else if (func.equals("logx")) x = Math.log10(qq);
                    else if (func.equals("log")) {
                        // Change of base gives a base-12 log: dozenal "log10" is log of 12, which
                        // gives 1.
                        x =  Math.log10(qq)/Math.log10(12);
                    }

                    else if (func.equals("dlg")) {
                        // Base-2 logarithm by the same change of base.
                        x =  Math.log10(qq)/Math.log10(2);
                    }
                    else throw new RuntimeException("Unknown function: " + func);
                } else {
                    throw new RuntimeException("Unexpected: " + (char) ch);
                }

                // The exponent is itself a factor, so ^ is right-associative: 2^3^2 gives 2^9 =
                // 512.
                if (eat('^')) x = Math.pow(x, parseFactor()); // exponentiation

                return x;
            }
        }.parse();
    }
}
