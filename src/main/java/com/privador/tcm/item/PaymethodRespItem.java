/*
 * Models a payment-methods response: Data wraps Payment_methods, which holds two option objects,
 * Cod and Payu_Sainent, each with a code, title and terms. Callers reach a code through
 * getData().getPaymentMethods() followed by getCod() or getPayuSainent(). Any unset link in that
 * chain is null. Only code and title have getters; terms is held without one.
 */
package com.privador.tcm.item;

public class PaymethodRespItem {

    Data data;
    String success;

    public Data getData() {
        return data;
    }

    public class Data{
        Payment_methods payment_methods;

        public Payment_methods getPaymentMethods() {
            return payment_methods;
        }

        public class Payment_methods{
            Cod cod;
            Payu_Sainent payu_sainent;

            public Cod getCod() {
                return cod;
            }

            public Payu_Sainent getPayuSainent() {
                return payu_sainent;
            }

            public class Cod{
                String code,title,terms;

                public String getCode() {
                    return code;
                }

                public String getTitle() {
                    return title;
                }
            }

            public class Payu_Sainent{
                String code,title,terms;

                public String getCode() {
                    return code;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }

}
