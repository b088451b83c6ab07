package com.dralatro.module.transfer.bean;

public class TransferMarketBean {
}
