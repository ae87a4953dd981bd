package com.elrevan.whatsappnearby.library.domain;

/**
 * Picture request options. Height and width have no setters, so they stay null unless set
 * reflectively. Type chooses one of four named sizes through a chained setter.
 */
public class FacebookPictureRequest {
    private Integer height;

    private Integer width;

    private Type type;

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

    public Type getType() {
        return type;
    }

    public FacebookPictureRequest setType(Type type) {
        this.type = type;
        return this;
    }

    public enum Type {
        square, small, normal, large
    }
}
