package com.cydedex.ridoapp.Utils;

public interface Urls  {
     String COMMONURLID="http://carpool.example/rejmkdflkkfsnfsh/vgfytrrnrjhewrhw/";
}
