package com.dralatro.module.vote.model;

public class Option {
}
