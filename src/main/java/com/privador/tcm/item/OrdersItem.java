/*
 * Holds one order row for display, with id, name, price, quantity, delivery status, date and order
 * type all set by the constructor.
 */
package com.privador.tcm.item;

public class OrdersItem {

    String name,qty,price,delStatus,OrderId,date,ordertype;

    /**
     * The parameter order is OrderId, name, price, qty, delStatus, date, ordertype, which differs
     * from the field declaration order; name has no getter.
     */
    public OrdersItem(String OrderId,String name,String price,String qty,String delStatus,String date,String ordertype){
        this.OrderId = OrderId;
        this.name = name;
        this.price = price;
        this.delStatus =delStatus;
        this.qty =qty;
        this.date = date;
        this.ordertype = ordertype;
    }

    public String getDate() {
        return date;
    }

    public String getDelStatus() {
        return delStatus;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }
}
